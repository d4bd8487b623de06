/*
 * Sets up and hands out the default Realm database used by the downloader. initRealm has to run
 * before getRealm. It initialises Realm with the application context and installs a default
 * configuration at schema version 3, limited to the DownloadModule classes. Its migration adds
 * missing DownloadItem fields step by step.
 */
package com.nj.baijiayun.downloader;

import android.content.Context;

import com.nj.baijiayun.downloader.realmbean.DownloadModule;
import com.nj.baijiayun.logger.log.Logger;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;

public class RealmManager {

    /**
     * Realm instances are reference counted, so each instance returned here should be closed by
     * its caller.
     */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public static void initRealm(Context context) {
        Realm.init(context.getApplicationContext());
        Logger.log(" realm init success.");
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(3)//设置表的版本号
                .modules(new DownloadModule())//设置表需要包含的内容
                .migration(new RealmMigration() {
                    @Override
                    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                        Logger.log(" realm migrate oldVersion : " + oldVersion);
                        Logger.log(" realm migrate newVersion : " + newVersion);
                        // Upgrading from version 1 adds extraInfo and updateAt. It then bumps
                        // oldVersion so the version-2 step also runs, so going from 1 to 3 applies
                        // both steps.
                        if (oldVersion == 1) {
                            RealmObjectSchema schema = realm.getSchema().get("DownloadItem");
                            // Without a DownloadItem class the migration ends and changes nothing.
                            if (schema == null) {
                                return;
                            }
                            // The hasField checks skip fields that already exist, so adding them
                            // twice cannot fail.
                            if (!schema.hasField("extraInfo")) {
                                schema.addField("extraInfo", String.class);
                            }
                            if (!schema.hasField("updateAt")) {
                                schema.addField("updateAt", long.class);
                            }
                            oldVersion++;
                        }
                        // Version 2 only gains downloadClassification, which brings the schema to
                        // version 3.
                        if (oldVersion == 2) {
                            RealmObjectSchema schema = realm.getSchema().get("DownloadItem");
                            if (schema == null) {
                                return;
                            }
                            if (!schema.hasField("downloadClassification")) {
                                schema.addField("downloadClassification", String.class);
                            }
                        }
                    }
                }).build();

        // getDefaultInstance in getRealm uses this configuration from now on.
        Realm.setDefaultConfiguration(realmConfiguration);
    }

}
