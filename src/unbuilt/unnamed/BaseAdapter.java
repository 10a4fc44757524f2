/*
 * Abstract base that takes on the AdapterContract type and adds no members.
 */
package unnamed;

public abstract class BaseAdapter implements AdapterContract {
}
