/*
 * Checks the R resource table by reflection. Every id class must have top byte 0x7f, its own type
 * byte and unique ids. Every styleable index constant must point at its attr id, inside a sorted
 * array that the constants fully cover.
 */
package com.xp.tugele;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    /**
     * Each class must expose at least one public field, because its first field sets the expected
     * type byte.
     */
    private static final Class<?>[] ID_CLASSES = {
        R.anim.class, R.attr.class, R.color.class, R.dimen.class, R.drawable.class,
        R.id.class, R.layout.class, R.raw.class, R.string.class, R.style.class
    };

    @Test
    public void idsArePackagedTypedAndUnique() throws Exception {
        Set<Integer> typeBytes = new HashSet<>();
        for (Class<?> type : ID_CLASSES) {
            Field[] fields = type.getFields();
            assertTrue(type.getSimpleName() + " has ids", fields.length > 0);
            // Bits 16 to 23 hold the type, so 0x7f040001 gives 0x04.
            int typeByte = (fields[0].getInt(null) >>> 16) & 0xff;
            // Set.add returns false on a repeat, so two classes sharing a type byte fail here.
            assertTrue(type.getSimpleName() + " shares type byte " + typeByte, typeBytes.add(typeByte));
            Set<Integer> ids = new HashSet<>();
            for (Field field : fields) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package", 0x7f, id >>> 24);
                assertEquals(name + " type", typeByte, (id >>> 16) & 0xff);
                assertTrue(name + " duplicates an id", ids.add(id));
            }
        }
    }

    @Test
    public void styleableIndicesResolveToAttrs() throws Exception {
        Map<String, int[]> arrays = new HashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        // The first pass collects the arrays by name so the second pass can find each index
        // constant's owner.
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() == int[].class) {
                arrays.put(field.getName(), (int[]) field.get(null));
            }
        }
        for (Field field : R.styleable.class.getFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String owner = null;
            for (String array : arrays.keySet()) {
                // The longest matching prefix wins, so with arrays Foo and Foo_Bar, the constant
                // Foo_Bar_baz belongs to Foo_Bar.
                if (name.startsWith(array + "_") && (owner == null || array.length() > owner.length())) {
                    owner = array;
                }
            }
            assertNotNull(name + " has no array", owner);
            // Stripping the owner and underscore gives the attr field name, and a missing attr
            // throws NoSuchFieldException.
            int attr = R.attr.class.getField(name.substring(owner.length() + 1)).getInt(null);
            assertEquals(name, attr, arrays.get(owner)[field.getInt(null)]);
            counts.merge(owner, 1, Integer::sum);
        }
        for (Map.Entry<String, int[]> array : arrays.entrySet()) {
            int[] ids = array.getValue();
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            // Arrays must already be ascending, and the clone keeps the original for the
            // comparison.
            assertArrayEquals(array.getKey() + " ascending", sorted, ids);
            // Every slot needs exactly one index constant, and an array with none counts as zero.
            assertEquals(array.getKey() + " size", ids.length, (int) counts.getOrDefault(array.getKey(), 0));
        }
    }
}
