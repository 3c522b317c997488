/*
 * Exercises PersonTable on a local PostgreSQL server, and through a shared round-trip helper on a
 * MySQL-type server and a SQLite file. Each test starts from a dropped people table, so generated
 * ids begin at 1 and can be asserted exactly. The cases cover save filling in the generated id for
 * each id class, findById, update and deleteById reporting whether a row matched, and the table's
 * placeholders in statements the caller writes.
 */
package wf.utils.db;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import wf.utils.db.Person.IntegerPerson;
import wf.utils.db.Person.LongPerson;
import wf.utils.db.Person.StringPerson;
import wf.utils.db.Person.UuidPerson;
import wf.utils.db.models.DBConnection;
import wf.utils.db.models.DBType;
import wf.utils.db.models.ImprovedPreparedStatement;

class TableTest {

    /**
     * JUnit creates a new instance for each test method by default, so each test opens its own
     * connection.
     */
    DBConnection postgres = new DBConnection(DBConnectionTest.POSTGRES);
    PersonTable<Long> table;

    @BeforeEach
    void freshTable() {
        // Dropping first means the new PersonTable works on an empty table; without it, ids would
        // continue from earlier tests.
        PersonTable.drop(postgres);
        table = new PersonTable<>(postgres);
    }

    /**
     * Shared by the MySQL-type and SQLite tests. It drops the table at both ends, so no server or
     * file is left with it.
     */
    static void assertRoundTrip(DBConnection connection) {
        PersonTable.drop(connection);
        PersonTable<Long> table = new PersonTable<>(connection);
        LongPerson ann = Person.of(new LongPerson(), "Ann", 30);
        assertEquals(1L, table.save(ann).getId());

        ann.age = 31;
        assertTrue(table.update(ann));
        assertEquals(31, table.findById(1L).orElseThrow().age);
        PersonTable.drop(connection);
    }

    @Test
    void roundTripOnMariaDbThroughMySqlType() {
        assertRoundTrip(new DBConnection("127.0.0.1", "3306", "test", "", "root"));
    }

    @Test
    void roundTripOnSqLiteInItsFile(@TempDir Path dir) {
        // For SQLite only the database slot is used, and it holds the file path; the test then
        // checks that the file was created.
        assertRoundTrip(new DBConnection("", "", dir + "/people.db", "", "", DBType.SQ_LITE));
        assertTrue(Files.exists(dir.resolve("people.db")));
    }

    @Test
    void constructingAgainKeepsTheRows() {
        table.save(Person.of(new LongPerson(), "Ann", 30));
        // A second PersonTable over the same connection still sees the row, so constructing a
        // table does not clear existing data.
        assertEquals("Ann", new PersonTable<Long>(postgres).findById(1L).orElseThrow().name);
    }

    @Test
    void saveInsertsInColumnOrderAndSetsTheId() {
        Person<Long> ann = table.save(Person.of(new LongPerson(), "Ann", 30));
        Person<Long> bob = table.save(Person.of(new LongPerson(), "Bob", 40));
        assertEquals(2L, bob.getId());

        Person<Long> found = table.findById(ann.getId()).orElseThrow();
        assertEquals(1L, found.getId());
        assertEquals("Ann", found.name);
        assertEquals(30, found.age);
        // Only ids 1 and 2 exist, so id 3 gives an empty Optional.
        assertTrue(table.findById(3L).isEmpty());
    }

    @Test
    void saveSetsTheGeneratedIdOfEachIdClass() {
        // Each variant reuses the table name with a different id column. Because of CREATE TABLE
        // IF NOT EXISTS, an undropped table would keep the old id type.
        PersonTable.drop(postgres);
        PersonTable<Integer> integers = new PersonTable<>(postgres) {
            String idSql() { return "%id_integer"; }
            Person<Integer> newPerson() { return new IntegerPerson(); }
        };
        assertEquals(1, integers.save(new IntegerPerson()).getId());
        assertTrue(integers.findById(1).isPresent());

        PersonTable.drop(postgres);
        PersonTable<UUID> uuids = new PersonTable<>(postgres) {
            // gen_random_uuid is a PostgreSQL function, so this variant runs only there.
            String idSql() { return "id UUID PRIMARY KEY DEFAULT gen_random_uuid()"; }
            Person<UUID> newPerson() { return new UuidPerson(); }
        };
        UUID uuid = uuids.save(new UuidPerson()).getId();
        assertEquals(uuid, uuids.findById(uuid).orElseThrow().getId());

        PersonTable.drop(postgres);
        PersonTable<String> strings = new PersonTable<>(postgres) {
            String idSql() { return "id TEXT PRIMARY KEY DEFAULT 'key'"; }
            Person<String> newPerson() { return new StringPerson(); }
        };
        // A constant default gives every row the id key, so a second save here would collide on
        // the primary key.
        assertEquals("key", strings.save(new StringPerson()).getId());
    }

    @Test
    void updateWritesByIdAndTellsWhetherARowChanged() {
        Person<Long> ann = table.save(Person.of(new LongPerson(), "Ann", 30));
        table.save(Person.of(new LongPerson(), "Bob", 40));
        ann.name = "Anna";
        assertTrue(table.update(ann));
        assertEquals("Anna", table.findById(1L).orElseThrow().name);
        assertEquals("Bob", table.findById(2L).orElseThrow().name);

        // Id 9 matches no row, so update returns false; an entity with no id makes update throw
        // NullPointerException.
        ann.id = 9L;
        assertFalse(table.update(ann));
        assertThrows(NullPointerException.class, () -> table.update(new LongPerson()));
    }

    @Test
    void deleteByIdTellsWhetherARowWasDeleted() {
        table.save(Person.of(new LongPerson(), "Ann", 30));
        assertTrue(table.deleteById(1L));
        assertTrue(table.findById(1L).isEmpty());
        // The row is already gone, so the second delete reports false.
        assertFalse(table.deleteById(1L));
    }

    @Test
    void callersOwnStatementsExpandThePlaceholders() throws Exception {
        table.save(Person.of(new LongPerson(), "Ann", 30));
        ImprovedPreparedStatement update = table.preparedStatementForUpdate("UPDATE %t SET %cfu WHERE name=?");
        // parse binds name and age at 1 and 2 for %cfu, which leaves index 3 for the WHERE value.
        table.parse(Person.of(new LongPerson(), "Ann", 31), update).setString(3, "Ann");
        assertEquals(1, update.executeUpdate());

        ImprovedPreparedStatement select = table.preparedStatement("SELECT %c FROM %t WHERE age > ?");
        select.setInt(1, 30);
        ResultSet rs = select.executeQuery();
        assertTrue(rs.next());
        assertEquals(31, table.parse(rs).age);
    }
}
