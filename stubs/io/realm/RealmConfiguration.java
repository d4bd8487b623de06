/*
 * Stand-in for Realm's configuration (Realm cannot run on a desktop JVM).
 */
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's configuration (Realm cannot run on a desktop JVM): schema version, the
 * model classes of the given modules and the migration. Every configuration opens the one
 * in-memory store named "default.realm", so data outlives configurations (not the process).
 */
public class RealmConfiguration {
    final String name = "default.realm";
    final long schemaVersion;
    final List<Class<?>> modelClasses;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        modelClasses = Collections.unmodifiableList(builder.modelClasses);
        migration = builder.migration;
    }

    public static class Builder {
        private long schemaVersion;
        private final List<Class<?>> modelClasses = new ArrayList<>();
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** Modules are objects of classes annotated with {@link RealmModule}. */
        public Builder modules(Object baseModule, Object... additionalModules) {
            List<Object> modules = new ArrayList<>();
            modules.add(baseModule);
            modules.addAll(Arrays.asList(additionalModules));
            for (Object module : modules) {
                RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                if (annotation != null) {
                    modelClasses.addAll(Arrays.asList(annotation.classes()));
                }
            }
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
