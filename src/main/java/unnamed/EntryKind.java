/*
 * Enumerates two entry kinds, MAIN and DEFAULT, with no extra state.
 */
package unnamed;

public enum EntryKind {
	MAIN, DEFAULT;
}
