package it.eng.ds;

class VersioningModel {

    private Versioning versioning;

    public void setVersioning(Versioning withAndroidVersioning) {
        this.versioning = withAndroidVersioning;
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
