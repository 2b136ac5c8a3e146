// Stand-in of WorldGuard 5's ProtectionDatabaseException: regions could not be saved.
package com.sk89q.worldguard.protection.databases;

public class ProtectionDatabaseException extends Exception
{
	private static final long serialVersionUID = 1L;
}
