/*
 * Stand-in for the Sprinkles ORM under its obfuscated name ab: its Utils.
 */
package se.emilsjolander.sprinkles;

public class ab extends Utils {
}
