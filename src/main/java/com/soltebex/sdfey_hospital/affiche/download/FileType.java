/*
 * Categories of downloaded attachments with fixed integer codes 0 to 6, which FileTypeConverter
 * stores in the database. valueOf(int) maps a stored code back, and any code outside the known
 * ones becomes UNKNOWN, so changing a code would misread rows already saved.
 */
package com.soltebex.sdfey_hospital.affiche.download;

public enum FileType {
    UNKNOWN(0),
    WORD(1),
    XLS(2),
    PPT(3),
    PDF(4),
    JPG(5),
    ZIP(6);

    private final int value;

    FileType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static FileType valueOf(int value) {
        switch (value) {
            case 0:
            default:
                return UNKNOWN;
            case 1:
                return WORD;
            case 2:
                return XLS;
            case 3:
                return PPT;
            case 4:
                return PDF;
            case 5:
                return JPG;
            case 6:
                return ZIP;
        }
    }

}
