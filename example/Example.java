/*
 * Runs a small demo of mapping Note objects to rows of one table, against a database chosen by
 * command-line settings. NoteTable gives AbstractDBTable the table name, column list and create
 * statement, and converts both ways: a ResultSet row into a Note, and a Note into bound statement
 * parameters. main builds the settings map and opens a DBConnection. It then saves two notes,
 * reads the first back, updates it and deletes the second, printing each result.
 */
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wf.utils.db.entity.DBEntity;
import wf.utils.db.models.DBConnection;
import wf.utils.db.models.ImprovedPreparedStatement;
import wf.utils.db.table.AbstractDBTable;

/**
 * Saves, finds, updates and deletes notes in the database named by key=value arguments, for
 * instance hostname=127.0.0.1 port=5432 database=test user=postgres password= type=POSTGRESQL.
 */
public class Example {

    public static class Note implements DBEntity<Long> {
        Long id;
        String text;

        Note(String text) {
            this.text = text;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String toString() {
            return "Note(" + id + ", " + text + ")";
        }
    }

    public static class NoteTable extends AbstractDBTable<Note, Long> {
        NoteTable(DBConnection dbConnection) {
            super(dbConnection);
        }

        public String getCreateTableSql() {
            return "CREATE TABLE IF NOT EXISTS %t (%id_long, text VARCHAR(100))";
        }

        public String getTableName() {
            return "example_notes";
        }

        public List<String> getColumns() {
            return List.of("id", "text");
        }

        public Note parse(ResultSet resultSet) {
            try {
                Note note = new Note(resultSet.getString("text"));
                // getLong gives 0 for a SQL NULL id, as JDBC does, and any SQLException is
                // rethrown unchecked.
                note.setId(resultSet.getLong("id"));
                return note;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public ImprovedPreparedStatement parse(Note note, ImprovedPreparedStatement ps, int start) {
            try {
                // Only text is bound, at index start; the id is not written by this method.
                ps.setString(start, note.text);
                return ps;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void main(String[] args) {
        Map<String, String> settings = new HashMap<>();
        // Splitting with limit 2 keeps any later '=' in the value, so a=b=c maps a to b=c. An
        // argument with no '=' has no second element and throws.
        for (String arg : args) settings.put(arg.split("=", 2)[0], arg.split("=", 2)[1]);
        NoteTable table = new NoteTable(new DBConnection(settings));

        Note first = table.save(new Note("first"));
        Note second = table.save(new Note("second"));
        System.out.println("saved ids: " + first.getId() + ", " + second.getId());
        // orElse(null) prints found: null when no row has that id.
        System.out.println("found: " + table.findById(first.getId()).orElse(null));
        first.text = "first, updated";
        System.out.println("update: " + table.update(first));
        System.out.println("delete: " + table.deleteById(second.getId()));
    }
}
