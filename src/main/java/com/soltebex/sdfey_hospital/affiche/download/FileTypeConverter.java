/*
 * Lets xUtils store FileType as an INTEGER column: writing uses value() and reading maps the int
 * back with FileType.valueOf(int). AfficheAttachDao registers it in its static block.
 */
package com.soltebex.sdfey_hospital.affiche.download;

import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

public class FileTypeConverter implements ColumnConverter<FileType> {
    @Override
    public FileType getFieldValue(Cursor cursor, int index) {
        return FileType.valueOf(cursor.getInt(index));
    }

    @Override
    public Object fieldValue2DbValue(FileType fieldValue) {
        return fieldValue.value();
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
