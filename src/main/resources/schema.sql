-- The reference tables that SmartUtility reads, with the columns its queries name.
CREATE TABLE IF NOT EXISTS tamphur (
	provincecode VARCHAR(10) NOT NULL,
	amphurcode VARCHAR(10) NOT NULL,
	amphurname VARCHAR(100),
	zoneid VARCHAR(10),
	PRIMARY KEY (provincecode, amphurcode)
);
CREATE TABLE IF NOT EXISTS tcountry (
	countrycode VARCHAR(10) NOT NULL PRIMARY KEY,
	countryename VARCHAR(100),
	countrytname VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS tdistrict (
	provincecode VARCHAR(10) NOT NULL,
	amphurcode VARCHAR(10) NOT NULL,
	districtcode VARCHAR(10) NOT NULL,
	districtname VARCHAR(100),
	zoneid VARCHAR(10),
	PRIMARY KEY (provincecode, amphurcode, districtcode)
);
CREATE TABLE IF NOT EXISTS tpaytype (
	paytype VARCHAR(10) NOT NULL PRIMARY KEY,
	paytypedesc VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS tprog (
	programid VARCHAR(20) NOT NULL PRIMARY KEY,
	product VARCHAR(20),
	progname VARCHAR(100),
	system VARCHAR(20),
	iconfile VARCHAR(100),
	description VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS tprovince (
	provincecode VARCHAR(10) NOT NULL PRIMARY KEY,
	provinceename VARCHAR(100),
	provincetname VARCHAR(100),
	zoneid VARCHAR(10)
);
CREATE TABLE IF NOT EXISTS tzone (
	zoneid VARCHAR(10) NOT NULL PRIMARY KEY,
	zonetname VARCHAR(100),
	zoneename VARCHAR(100)
);
