// Stand-in for the host platform: its database, one embedded H2 database in memory, made from
// stubs/schema.sql and loaded with a data file. A column's comment names the entity it references.
package kd.bos.db;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.h2.tools.RunScript;

public final class DB {
	private static final Map<String, String> REFERENCES = new HashMap<>();
	private static Connection connection;

	private DB() {
	}

	/** Creates the tables anew and loads the data file into them. */
	public static synchronized void load(String dataFile) {
		try {
			if (connection == null) {
				connection = DriverManager.getConnection("jdbc:h2:mem:host;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1");
			}
			connection.createStatement().execute("DROP ALL OBJECTS");
			for (String file : new String[]{"stubs/schema.sql", dataFile}) {
				try (Reader reader = Files.newBufferedReader(Path.of(file))) {
					RunScript.execute(connection, reader);
				}
			}
			REFERENCES.clear();
			for (Map<String, Object> column : query("SELECT table_name, column_name, remarks FROM information_schema.columns WHERE remarks <> ''", List.of())) {
				REFERENCES.put(column.get("table_name").toString().substring(2) + "." + column.get("column_name").toString().substring(1),
						column.get("remarks").toString());
			}
		} catch (IOException | SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The SQL column of a property path: "a.b" joins the entity that reference "a" names; "a.id" is the reference itself. */
	public static String column(String entity, String path, Map<String, String> joins) {
		String[] parts = path.split("\\.");
		int last = parts.length - 1;
		if (last > 0 && "id".equals(parts[last])) {
			last--;
		}
		String alias = entity;
		for (int i = 0; i < last; i++) {
			String referenced = REFERENCES.get(entity + "." + parts[i]);
			String next = alias + "_" + parts[i];
			joins.putIfAbsent(next, " LEFT JOIN t_" + referenced + " " + next + " ON " + next + ".fid = " + alias + ".f" + parts[i]);
			alias = next;
			entity = referenced;
		}
		return alias + ".f" + parts[last];
	}

	public static String[] columns(String sql) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			ResultSetMetaData meta = statement.getMetaData();
			String[] columns = new String[meta.getColumnCount()];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = meta.getColumnLabel(i + 1);
			}
			return columns;
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	public static List<Map<String, Object>> query(String sql, List<Object> params) {
		try (PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				Object value = params.get(i);
				statement.setObject(i + 1, value != null && value.getClass() == Date.class ? new Timestamp(((Date) value).getTime()) : value);
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			try (ResultSet resultSet = statement.executeQuery()) {
				ResultSetMetaData meta = resultSet.getMetaData();
				while (resultSet.next()) {
					Map<String, Object> row = new LinkedHashMap<>();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						row.put(meta.getColumnLabel(i), resultSet.getObject(i));
					}
					rows.add(row);
				}
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}
}
