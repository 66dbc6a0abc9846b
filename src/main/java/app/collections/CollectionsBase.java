/*
 * A package-private abstract base that adds no members of its own to EmptyListHolder.
 */
package app.collections;

abstract class CollectionsBase extends EmptyListHolder {
}
