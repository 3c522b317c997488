/*
 * Checks DBConnection against a local PostgreSQL server. It covers building from a settings map,
 * rejecting an unknown type name with IllegalArgumentException, failing at construction when no
 * server answers, and getting an open connection again after closeConnection.
 */
package wf.utils.db;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import wf.utils.db.models.DBConnection;

class DBConnectionTest {

    static final Map<String, String> POSTGRES = Map.of("hostname", "127.0.0.1", "port", "5432",
            "database", "test", "password", "", "user", "postgres", "type", "POSTGRESQL");

    @Test
    void connectsFromSettingsAndRejectsAnUnknownType() throws Exception {
        DBConnection connection = new DBConnection(POSTGRES);
        assertTrue(connection.getConnection().isValid(1));

        assertThrows(IllegalArgumentException.class,
                () -> new DBConnection(Map.of("hostname", "127.0.0.1", "type", "ORACLE")));
    }

    @Test
    void unreachableServerFailsAtConstruction() {
        // Port 1 is expected to have no server, so the constructor itself throws with this fixed
        // message.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new DBConnection("127.0.0.1", "1", "test", "", "root"));
        assertEquals("DataBase connection failure", e.getMessage());
    }

    @Test
    void closedConnectionIsReopened() throws Exception {
        DBConnection connection = new DBConnection(POSTGRES);
        assertTrue(connection.checkConnection());

        connection.closeConnection();
        // After closeConnection, getConnection still hands back an open connection, and
        // preparedStatement still works after a second close.
        assertFalse(connection.getConnection().isClosed());

        connection.closeConnection();
        assertTrue(connection.preparedStatement("SELECT 1").executeQuery().next());
    }
}
