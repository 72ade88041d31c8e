/*
 * Holds the two flags Gson reads from the json's versioning object; mandatoryUpdate matters only
 * when isLastVersion is false.
 */
package it.eng.ds;

import com.google.gson.annotations.SerializedName;

class Versioning {

    @SerializedName("mandatory_update")
    private boolean mandatoryUpdate;

    /**
     * An absent is_last_version key leaves this false, so AppVersioning reports an update rather
     * than proceeding.
     */
    @SerializedName("is_last_version")
    private boolean isLastVersion;

    public void setMandatoryUpdate(boolean mandatoryUpdate) {
        this.mandatoryUpdate = mandatoryUpdate;
    }

    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
    }

    public void setIsLastVersion(boolean isLastVersion) {
        this.isLastVersion = isLastVersion;
    }

    public boolean isIsLastVersion() {
        return isLastVersion;
    }

    @Override
    public String toString() {
        return "Versioning{" +
                "mandatoryUpdate = '" + mandatoryUpdate + '\'' +
                ",isLastVersion = '" + isLastVersion + '\'' +
                "}";
    }
}
