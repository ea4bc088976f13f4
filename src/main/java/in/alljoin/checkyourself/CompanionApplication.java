/*
 * Application subclass whose onCreate first runs the platform's own onCreate and then builds the
 * five module objects and passes them together to m.a.
 */
package in.alljoin.checkyourself;

import android.app.Application;

import com.c.m;

import in.alljoin.checkyourself.di.CoreModule;
import in.alljoin.checkyourself.di.FaceModule;
import in.alljoin.checkyourself.di.HomeModule;
import in.alljoin.checkyourself.di.NavigationModule;
import in.alljoin.checkyourself.di.SettingsModule;

/**
 * An application subclass which installs the app's modules.
 */
public class CompanionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // CoreModule is the only module given a Context, and it receives this application object
        // as that Context.
        m.a(
                new CoreModule(this),
                new SettingsModule(),
                new FaceModule(),
                new NavigationModule(),
                new HomeModule()
        );
    }

}
