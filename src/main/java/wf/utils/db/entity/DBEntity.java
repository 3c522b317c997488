/*
 * Models a stored record with a typed ID and recovers that ID's class at runtime through
 * reflection.
 */
package wf.utils.db.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public interface DBEntity<ID> {
    ID getId();
    void setId(ID id);

    default Class<ID> getIdClass() {

        for (Type type : getClass().getGenericInterfaces()) {
            if (type.getTypeName().startsWith(DBEntity.class.getName())) {
                return (Class<ID>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // Reached when the runtime class does not name DBEntity among its own direct interfaces,
        // for example when it inherits it from a superclass.
        return null;
    }
}
