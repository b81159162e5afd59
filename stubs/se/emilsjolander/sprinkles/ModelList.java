/*
 * Stand-in for the Sprinkles ORM: its ModelList, a list of models.
 */
package se.emilsjolander.sprinkles;

import java.util.ArrayList;

public class ModelList<T extends Model> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
