/*
 * Declares per-table persistence for entities of type E: find, delete, update and save, plus
 * conversion between entities, result rows and statement parameters.
 */
package wf.utils.db.table;

import java.sql.ResultSet;
import java.util.Optional;

import wf.utils.db.entity.DBEntity;
import wf.utils.db.models.ImprovedPreparedStatement;

public interface DBTable<E extends DBEntity<ID>, ID> {

    Optional<E> findById(ID id);
    boolean deleteById(ID id);

    boolean update(E entity);

    E save(E entity);

    E parse(ResultSet resultSet);

    String getTableName();

    /**
     * Starts binding at index 1, the first JDBC placeholder; the three-argument form lets callers
     * skip parameters already set.
     */
    default ImprovedPreparedStatement parse(E entity, ImprovedPreparedStatement preparedStatement) {
        return parse(entity, preparedStatement, 1);
    }

    ImprovedPreparedStatement parse(E entity, ImprovedPreparedStatement preparedStatement, int start);

}
