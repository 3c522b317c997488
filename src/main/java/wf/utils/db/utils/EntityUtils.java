/*
 * Converts entity IDs to and from strings, using the ID class that DBEntity finds by reflection.
 */
package wf.utils.db.utils;

import java.util.UUID;

import wf.utils.db.entity.DBEntity;

public class EntityUtils {

    public static String parseId(DBEntity<?> entity) {
        // Keeps a null ID as null rather than the text "null".
        if (entity.getId() == null) return null;
        else return entity.getId().toString();
    }

    public static <ID> DBEntity<ID> setId(DBEntity<ID> entity, String id) {
        Class<ID> clazz = entity.getIdClass();
        // Only Integer, Long, UUID and String IDs are set, so with ID class Long, "42" becomes
        // 42L; any other or null class leaves the entity unchanged, and malformed text throws.
        if (clazz == Integer.class) entity.setId((ID) Integer.valueOf(id));
        else if (clazz == Long.class) entity.setId((ID) Long.valueOf(id));
        else if (clazz == UUID.class) entity.setId((ID) UUID.fromString(id));
        else if (clazz == String.class) entity.setId((ID) id);

        return entity;
    }

}
