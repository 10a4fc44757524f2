/*
 * Creates and updates NestedScrollNode instances for a node key and an optional parent
 * NestedScrollState. On update, the node drops its old state if it owns it and takes either the
 * parent state or a new one. When attached, it then registers itself with that state.
 */
package unnamed

internal class ElementNodeFactory(
    @JvmField val key: NodeKey,
    @JvmField val parent: NestedScrollState?,
) : ModifierNodeElementBase() {

    override fun create(): ModifierNode {
        return NestedScrollNode(key, parent)
    }

    override fun update(node: ModifierNode) {
        val scrollNode = node as NestedScrollNode
        scrollNode.connection = key
        val state = scrollNode.state
        // Detach the node from its previous state
        if (state.node === scrollNode) {
            state.node = null
            state.scope = null
            state.key = DefaultCallbacks.EMPTY
        }
        val parent = this.parent
        // A null parent gives a fresh state on every update, while a parent identical to the
        // current state keeps it.
        if (parent == null) {
            scrollNode.state = NestedScrollState()
        } else if (parent !== state) {
            scrollNode.state = parent
        }
        if (scrollNode.attached) {
            val newState = scrollNode.state
            newState.node = scrollNode
            newState.parent = null
            scrollNode.parent = null
            newState.key = ScrollCallback(0, scrollNode)
            newState.scope = scrollNode.getCoroutineScope()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ElementNodeFactory) {
            return false
        }
        if (other.key != key) {
            return false
        }
        if (other.parent != parent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Matches equals: 31 times the key hash, plus the parent hash or 0 when parent is null.
        val hash = key.hashCode() * 31
        val parent = this.parent
        return hash + (parent?.hashCode() ?: 0)
    }
}
