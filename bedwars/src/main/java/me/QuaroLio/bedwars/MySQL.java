/*
 * Wraps a single JDBC connection to a MySQL database, built from host, port and database name, to
 * create tables, run raw queries and updates, upsert rows and read single values. Each of these
 * operations opens or reuses the connection, runs its statement and then closes the connection
 * again. Errors go to the console with the prefix or to Main.instance.error. They come back as
 * null or default values, not as exceptions.
 */
package me.QuaroLio.bedwars;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class MySQL extends Database {
	private final String user;
	private final String database;
	private final String password;
	private final String port;
	private final String hostname;
	/**
	 * Put in front of the console messages this class sends.
	 */
	private String prefix;
	/**
	 * Stays null until openConnection succeeds. closeConnection closes it but keeps the reference,
	 * so checkConnection afterwards sees isClosed and reports false.
	 */
	private Connection connection;

	public MySQL(final Plugin plugin, final String hostname, final int port, final String database,
			final String username, final String password, String prefix) {
		super(plugin);
		this.hostname = hostname;
		// Kept as text because it is only joined into the connection URL.
		this.port = String.valueOf(port);
		this.database = database;
		this.user = username;
		this.password = password;
		this.connection = null;
		this.prefix = prefix;
	}

	/**
	 * values is the raw column-definition list placed inside the parentheses. For example,
	 * createTable("stats", "uuid VARCHAR(36), kills INT") runs CREATE TABLE IF NOT EXISTS
	 * stats(uuid VARCHAR(36), kills INT). An existing table is left as it is.
	 */
	public void createTable(String name, String values) {
		this.updateSQL("CREATE TABLE IF NOT EXISTS " + name + "(" + values + ")");
	}

	@Override
	public Connection openConnection() {
		try {
			// If loading the driver or connecting fails, the field is not reassigned. The previous
			// connection, or null, is returned instead.
			Class.forName("com.mysql.jdbc.Driver");
			this.connection = DriverManager.getConnection(
					"jdbc:mysql://" + this.hostname + ":" + this.port + "/" + this.database, this.user, this.password);
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(
					this.prefix + ("Could not connect to MySQL server! ") + ChatColor.RED + e.getMessage());
		} catch (ClassNotFoundException e) {
			Bukkit.getConsoleSender().sendMessage(this.prefix + "JDBC Driver not found!");
		}
		return this.connection;
	}

	@Override
	public boolean checkConnection() {
		try {
			// A connection that was opened and later closed counts the same as one never opened.
			if (this.connection != null && !this.connection.isClosed()) {
				return true;
			}
		} catch (SQLException e) {
			Main.instance.error(e);
		}
		return false;
	}

	@Override
	public Connection getConnection() {
		return this.connection;
	}

	@Override
	public void closeConnection() {
		if (this.connection == null) {
			return;
		}
		try {
			this.connection.close();
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(this.prefix + "Error closing the MySQL Connection!");
			Main.instance.error(e);
		}
	}

	/**
	 * Returns rows that no longer depend on the connection, or null if creating the statement or
	 * running the query fails. Callers must check for null.
	 */
	public ResultSet querySQL(String query) {
		Connection c = openConnection();
		if (checkConnection()) {
			c = getConnection();
		} else {
			c = openConnection();
		}
		Statement s = null;
		try {
			s = c.createStatement();
		} catch (SQLException e1) {
			Main.instance.error(e1);
		}
		ResultSet ret = null;
		try {
			// The rows are copied out, so they can still be read once the connection is closed.
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			rows.populate(s.executeQuery(query));
			ret = rows;
		} catch (SQLException e) {
			Main.instance.error(e);
		}
		closeConnection();
		return ret;
	}

	/**
	 * Runs a statement that returns no rows. Errors are only logged, so the caller cannot tell
	 * whether it took effect.
	 */
	public void updateSQL(String update) {
		Connection c = openConnection();
		if (checkConnection()) {
			c = getConnection();
		} else {
			c = openConnection();
		}
		Statement s = null;
		try {
			s = c.createStatement();
			s.executeUpdate(update);
		} catch (SQLException e1) {
			Main.instance.error(e1);
		}
		closeConnection();
	}

	/**
	 * Inserts a row with key = search and column = set. If a primary or unique key on key already
	 * holds search, only column is updated. Both values are sent as strings, so set("stats",
	 * "kills", "uuid", id, 5) binds "5".
	 */
	public void set(String table, String column, String key, String search, Object set) {
		Connection c = openConnection();
		if (checkConnection()) {
			c = getConnection();
		} else {
			c = openConnection();
		}
		// values are bound as parameters, only table and column names are put into the query text
		try {
			PreparedStatement s = c.prepareStatement("INSERT INTO " + table + " (" + key + "," + column
					+ ") VALUES (?,?) ON DUPLICATE KEY UPDATE " + column + " = ?");
			s.setString(1, String.valueOf(search));
			s.setString(2, String.valueOf(set));
			s.setString(3, String.valueOf(set));
			s.executeUpdate();
		} catch (SQLException e1) {
			Main.instance.error(e1);
		}
		closeConnection();
	}

	/**
	 * Reads column from the rows whose field equals search. Returns 0 when no row matches or the
	 * query fails. The finally block closes the connection even on error.
	 */
	public double getDouble(String table, String column, String field, String search) {
		if (!checkConnection()) {
			openConnection();
		}
		Connection conn = getConnection();
		double back = 0;
		try {
			PreparedStatement st = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + field + " = ?");
			st.setString(1, String.valueOf(search));
			ResultSet rs = st.executeQuery();
			// Each match overwrites back, so with several matching rows the last one returned
			// wins.
			while (rs.next()) {
				back = rs.getDouble(column);
			}
			rs.close();
		} catch (SQLException e) {
			Main.instance.error(e);
		} finally {
			closeConnection();
		}
		return back;
	}

	/**
	 * Same lookup as getDouble, with 0 as the default.
	 */
	public int getInt(String table, String column, String field, String search) {
		if (!checkConnection()) {
			openConnection();
		}
		Connection conn = getConnection();
		int back = 0;
		try {
			PreparedStatement st = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + field + " = ?");
			st.setString(1, String.valueOf(search));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				back = rs.getInt(column);
			}
			rs.close();
		} catch (SQLException e) {
			Main.instance.error(e);
		} finally {
			closeConnection();
		}
		return back;
	}

	/**
	 * Same lookup, but the default is the empty string. A matching SQL NULL gives null instead.
	 */
	public String getString(String table, String column, String field, String search) {
		if (!checkConnection()) {
			openConnection();
		}
		Connection conn = getConnection();
		String back = "";
		try {
			PreparedStatement st = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + field + " = ?");
			st.setString(1, String.valueOf(search));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				back = rs.getString(column);
			}
			rs.close();
		} catch (SQLException e) {
			Main.instance.error(e);
		} finally {
			closeConnection();
		}
		return back;
	}

	/**
	 * Same lookup, with false as the default when nothing matches.
	 */
	public boolean getBoolean(String table, String column, String field, String search) {
		if (!checkConnection()) {
			openConnection();
		}
		Connection conn = getConnection();
		boolean back = false;
		try {
			PreparedStatement st = conn.prepareStatement("SELECT * FROM " + table + " WHERE " + field + " = ?");
			st.setString(1, String.valueOf(search));
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				back = rs.getBoolean(column);
			}
			rs.close();
		} catch (SQLException e) {
			Main.instance.error(e);
		} finally {
			closeConnection();
		}
		return back;
	}
}
