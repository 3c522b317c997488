package wf.utils.db.models;

import java.sql.PreparedStatement;

import lombok.SneakyThrows;
import lombok.experimental.Delegate;

/**
 * A PreparedStatement that also binds an entity id of any supported class (Integer, Long, UUID
 * or String).
 */
public class ImprovedPreparedStatement implements AutoCloseable {

    /**
     * Every PreparedStatement method, close included, is forwarded, which satisfies AutoCloseable.
     */
    @Delegate
    private final PreparedStatement preparedStatement;

    public ImprovedPreparedStatement(PreparedStatement preparedStatement) {
        this.preparedStatement = preparedStatement;
    }

    /**
     * SneakyThrows lets SQLException from setObject escape unchecked. The driver maps the id's
     * Java class to the SQL type.
     */
    @SneakyThrows
    public <ID> void setId(int index, ID id) {
        preparedStatement.setObject(index, id);
    }
}
