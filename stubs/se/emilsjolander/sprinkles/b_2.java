/*
 * Stand-in for the Sprinkles ORM under its obfuscated name b_2: a list of models (its ModelList).
 */
package se.emilsjolander.sprinkles;

import java.util.ArrayList;

public class b_2<T extends Model> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
