/*
 * Lists the supported databases, each pairing a JDBC driver class name with a short lower-case
 * type name.
 */
package wf.utils.db.models;

public enum DBType {
    MY_SQL("com.mysql.jdbc.Driver", "mysql"),
    POSTGRESQL("org.postgresql.Driver", "postgresql"),
    SQ_LITE("org.sqlite.JDBC", "sqlite");

    private final String driverPath;
    /**
     * Holds the same form as the subprotocol in standard JDBC URLs such as jdbc:mysql.
     */
    private final String typeName;

    DBType(String driverPath, String typeName) {
        this.driverPath = driverPath;
        this.typeName = typeName;
    }

    public String getDriverPath() {
        return driverPath;
    }

    public String getTypeName() {
        return typeName;
    }
}
