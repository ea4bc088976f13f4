/*
 * In a(), pairs WearDataListener with SettingsProvider. That provider's a() calls
 * provideWearDataListener here, which builds a new listener on the Context obtained from c.b.
 */
package in.alljoin.checkyourself.di;

import android.content.Context;

import com.c.c;
import com.c.l;

import in.alljoin.checkyourself.common.wear.WearDataListener;

/**
 * Provides the {@link WearDataListener}.
 */
public class SettingsModule implements l {

    static WearDataListener provideWearDataListener() {
        return new WearDataListener(c.b(Context.class));
    }

    @Override
    public void a() {
        c.a(WearDataListener.class, SettingsProvider.getInstance());
    }

}
