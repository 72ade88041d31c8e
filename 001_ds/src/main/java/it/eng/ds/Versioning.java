/*
 * Holds the two flags read from the versioning JSON object, which Gson fills by their snake_case
 * keys; newInstance builds one directly for a local check with no parsing.
 */
package it.eng.ds;

import com.google.gson.annotations.SerializedName;

/**
 * Inner model representing the deserialized model of the versioning object
 */
class Versioning {
    @SerializedName("mandatory_update")
    private boolean mandatoryUpdate;
    @SerializedName("is_last_version")
    private boolean isLastVersion;

    public boolean isMandatoryUpdate() {
        return mandatoryUpdate;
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

    /**
     * Arguments come in the order isLastVersion, then mandatoryUpdate; while isLastVersion is
     * true, the mandatory flag never changes the outcome of the check.
     */
    static Versioning newInstance(boolean isLastVersion, boolean mandatoryUpdate) {
        Versioning v = new Versioning();
        v.isLastVersion = isLastVersion;
        v.mandatoryUpdate = mandatoryUpdate;
        return v;
    }
}
