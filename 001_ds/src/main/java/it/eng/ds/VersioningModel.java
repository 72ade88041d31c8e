/*
 * Wraps the top-level JSON object, whose versioning key holds a Versioning; the check treats a
 * null versioning as invalid, so newInstance always sets one.
 */
package it.eng.ds;

/**
 * Model reppresenting the deserialized json versioning object
 */
public class VersioningModel {

    private Versioning versioning;

    Versioning getVersioning() {
        return versioning;
    }

    @Override
    public String toString() {
        return "VersioningModel{" +
                "versioning = '" + versioning + '\'' +
                "}";
    }

    public static VersioningModel newInstance(boolean isLastVersion, boolean mandatoryUpdate){
        VersioningModel model = new VersioningModel();
        model.versioning = Versioning.newInstance(isLastVersion, mandatoryUpdate);
        return model;
    }
}
