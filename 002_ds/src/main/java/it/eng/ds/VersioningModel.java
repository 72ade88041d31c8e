/*
 * Root object for the versioning json; a missing versioning key leaves the field null, which
 * AppVersioning reports as a parsing error.
 */
package it.eng.ds;

class VersioningModel {

    private Versioning versioning;

    public void setVersioning(Versioning versioning) {
        this.versioning = versioning;
    }

    public Versioning getVersioning() {
        return versioning;
    }

    @Override
    public String toString() {
        return "VersioningModel{" +
                "versioning = '" + versioning + '\'' +
                "}";
    }
}
