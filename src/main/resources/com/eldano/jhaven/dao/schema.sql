CREATE TABLE IF NOT EXISTS USERS (
	USER_NAME VARCHAR(64) PRIMARY KEY,
	ROLE_ID VARCHAR(32) NOT NULL,
	SHOW_HOME_SCREEN VARCHAR(1) DEFAULT '1'
);
-- The seeded users: MERGE keeps the SHOW_HOME_SCREEN of a user already there.
MERGE INTO USERS (USER_NAME, ROLE_ID) KEY (USER_NAME) VALUES
	('admin', 'SystemAdmin'),
	('entry', 'DataEntry'),
	('viewer', 'ViewOnly'),
	('approle', 'ApplicationRole'),
	('guest', 'Guest');
