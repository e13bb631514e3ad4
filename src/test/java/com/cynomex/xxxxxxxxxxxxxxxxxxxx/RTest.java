/*
 * Uses reflection over the nested classes of R to check resource ids and styleable indexes. Each
 * id's top byte must be 0x7f. Its next byte must be the same for all ids in one nested class, and
 * no other class may use it. No two ids may be equal. Each styleable index must select its own
 * attribute's id from its array.
 */
package com.cynomex.xxxxxxxxxxxxxxxxxxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    @Test
    public void idsCarryPackageAndOwnTypeByteAndAreUnique() throws Exception {
        Map<Integer, String> typeOfByte = new HashMap<>();
        Map<Integer, String> nameOfId = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) {
                continue;
            }
            // The first field fixes the class's type byte, and later fields must match it. A class
            // with no fields claims no byte.
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                assertEquals(name, 0x7f, id >>> 24);
                if (typeByte == null) {
                    typeByte = (id >>> 16) & 0xff;
                    String other = typeOfByte.put(typeByte, type.getSimpleName());
                    assertTrue(name + " shares its type byte with " + other, other == null);
                }
                assertEquals(name, (int) typeByte, (id >>> 16) & 0xff);
                String other = nameOfId.put(id, name);
                assertTrue(name + " shares its id with " + other, other == null);
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttr() throws Exception {
        for (Field index : R.styleable.class.getDeclaredFields()) {
            // Skips the int[] sets themselves, since only the int fields are indexes.
            if (index.getType() != int.class) {
                continue;
            }
            String name = index.getName();
            // Splits at the first underscore, so View_textColor gives set View and attr textColor.
            int split = name.indexOf('_');
            int[] set = (int[]) R.styleable.class.getField(name.substring(0, split)).get(null);
            int position = index.getInt(null);
            assertTrue(name + " is outside its set", position >= 0 && position < set.length);
            assertEquals(name, R.attr.class.getField(name.substring(split + 1)).getInt(null), set[position]);
        }
    }
}
