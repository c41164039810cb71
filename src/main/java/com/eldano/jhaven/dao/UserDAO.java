/*
 * Opens a fresh connection for each call and closes it when the call ends. findByUserName reads
 * the role id and the home-screen value, while save writes back only the home-screen value. Any
 * failure, whether from SQL or from the resource, leaves as PersistenceException with its cause.
 */
package com.eldano.jhaven.dao;

import com.eldano.jhaven.dao.dt.SecurityRole;
import com.eldano.jhaven.dao.dt.User;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.ifmc.qms.hibernate.PersistenceException;

/**
 * The users table of the embedded H2 database at the setting jhaven.db.url; schema.sql beside this
 * class makes it and its users at the first connection.
 */
public class UserDAO {

	/**
	 * Static, so the script runs once for all instances. It is set only after every statement
	 * succeeds, so a failure makes the next connect try again.
	 */
	private static boolean schemaRun = false;

	private Connection connect() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(System.getProperty("jhaven.db.url", "jdbc:h2:./workspace/jhaven"));
		Connection connection = dataSource.getConnection();
		if (!schemaRun) {
			try (InputStream in = UserDAO.class.getResourceAsStream("schema.sql");
					Statement statement = connection.createStatement()) {
				// Split at every semicolon, so no statement may hold one inside a literal; blank
				// pieces, such as the one after the last semicolon, are skipped.
				for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
					if (!sql.isBlank()) {
						statement.execute(sql);
					}
				}
			}
			schemaRun = true;
		}
		return connection;
	}

	/** The user of that name, or null when there is none. */
	public User findByUserName(String userName) throws PersistenceException {
		try (Connection connection = connect();
				PreparedStatement statement = connection.prepareStatement(
						"SELECT ROLE_ID, SHOW_HOME_SCREEN FROM USERS WHERE USER_NAME = ?")) {
			statement.setString(1, userName);
			ResultSet rs = statement.executeQuery();
			// Only the first matching row is read; no row gives null.
			return rs.next() ? new User(userName, new SecurityRole(rs.getString(1)), rs.getString(2)) : null;
		} catch (Exception e) {
			throw new PersistenceException(e);
		}
	}

	public void save(User user) throws PersistenceException {
		try (Connection connection = connect();
				PreparedStatement statement = connection.prepareStatement(
						"UPDATE USERS SET SHOW_HOME_SCREEN = ? WHERE USER_NAME = ?")) {
			statement.setString(1, user.getShowHomeScreen());
			statement.setString(2, user.getUserName());
			// A name with no row updates nothing and raises nothing.
			statement.executeUpdate();
		} catch (Exception e) {
			throw new PersistenceException(e);
		}
	}
}
