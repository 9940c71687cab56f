/*
 * Declares an empty final class with no fields or methods.
 */
package info.torlenia.app;

public final class ResourceStubs {
}
