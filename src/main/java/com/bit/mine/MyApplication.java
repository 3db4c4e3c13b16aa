/*
 * Sets up process-wide services when the application starts. It activates AppMetrica with the key
 * from resources, enables automatic activity tracking and initializes the shared ImageLoader with
 * default settings.
 */
package com.bit.mine;

import android.app.Application;

import com.bit.mine.managers.PrefernceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApplication extends Application {
    private PrefernceManager prefernceManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Read before building the config, because the first-run flag decides one of the config
        // options.
        prefernceManager = new PrefernceManager(getApplicationContext());

        YandexMetricaConfig.Builder configBuilder = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.metrica_key));

        if (prefernceManager.isFirstTime()){
            // On a first run, the library flag marks this first activation as an update.
            configBuilder.handleFirstActivationAsUpdate(true);
        }

        YandexMetricaConfig config = configBuilder.build();

        YandexMetrica.activate(getApplicationContext(), config);

        // Must follow activate, since tracking is attached to an already activated library.
        YandexMetrica.enableActivityAutoTracking(this);

        // BannerAd and the offer-wall adapters load their images through this one loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

    }


}
