/*
 * Test table that maps Person rows onto columns id, name and age. idSql and newPerson are hooks
 * that subclasses override together to switch the id column and id class. The default pair gives a
 * Long identity column.
 */
package wf.utils.db;

import java.sql.ResultSet;
import java.util.List;

import lombok.SneakyThrows;
import wf.utils.db.models.DBConnection;
import wf.utils.db.models.ImprovedPreparedStatement;
import wf.utils.db.table.AbstractDBTable;
import wf.utils.db.utils.EntityUtils;

/**
 * A caller's table of people, keyed by a Long identity column unless a subclass names another id.
 */
public class PersonTable<ID> extends AbstractDBTable<Person<ID>, ID> {

    public PersonTable(DBConnection dbConnection) {
        super(dbConnection);
    }

    @SneakyThrows
    static void drop(DBConnection dbConnection) {
        dbConnection.preparedStatement("DROP TABLE IF EXISTS people").execute();
    }

    String idSql() {
        return "%id_long";
    }

    Person<ID> newPerson() {
        // The cast is unchecked and holds only while ID is Long, so a subclass that changes idSql
        // must override this as well.
        return (Person<ID>) new Person.LongPerson();
    }

    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS %t (" + idSql() + ", name VARCHAR(50), age INT)";
    }

    @Override
    public String getTableName() {
        return "people";
    }

    @Override
    public List<String> getColumns() {
        return List.of("id", "name", "age");
    }

    @Override
    @SneakyThrows
    public Person<ID> parse(ResultSet resultSet) {
        Person<ID> person = Person.of(newPerson(), resultSet.getString("name"), resultSet.getInt("age"));
        // The id is read as text and converted by EntityUtils.setId into the id class of
        // newPerson's subclass, so this one parse serves Long, Integer, UUID and String ids.
        EntityUtils.setId(person, resultSet.getString("id"));
        return person;
    }

    @Override
    @SneakyThrows
    public ImprovedPreparedStatement parse(Person<ID> person, ImprovedPreparedStatement ps, int start) {
        // Name and age go to start and start+1, the order of getColumns after id.
        ps.setString(start, person.name);
        ps.setInt(start + 1, person.age);
        return ps;
    }
}
