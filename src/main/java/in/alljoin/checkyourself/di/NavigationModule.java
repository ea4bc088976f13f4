/*
 * In a(), pairs FacePublishers and EditorState with providers whose a() builds a fresh instance on
 * each call. The editor presenters in HomeModule take EditorState.
 */
package in.alljoin.checkyourself.di;

import com.c.c;
import com.c.l;

import in.alljoin.checkyourself.edit.EditorState;
import in.alljoin.checkyourself.home.FacePublishers;

/**
 * A module that defines navigation objects.
 */
public class NavigationModule implements l {

    @Override
    public void a() {
        c.a(FacePublishers.class, HomeRouterProvider.getInstance());
        c.a(EditorState.class, EditStateProvider.getInstance());
    }

}
