/*
 * Represents a dotted qualified name backed by a raw name object, and caches its parent wrapper in
 * a transient field. child builds the new name with this as its parent, so a later parent call
 * returns at once. Otherwise parent gets the raw parent, computing it on demand, and caches the
 * new wrapper. Equality delegates to the raw names, while the hash uses only their text.
 */
package unnamed;

public final class QualifiedName {
    public final RawQualifiedName fqName;
    public transient QualifiedName parentName;

    public static final QualifiedName ROOT = new QualifiedName("");

    public QualifiedName(String fqName) {
        // The raw name receives this wrapper as well as the text.
        this.fqName = new RawQualifiedName(this, fqName);
    }

    public QualifiedName(RawQualifiedName fqName) {
        this.fqName = fqName;
    }

    public QualifiedName(RawQualifiedName fqName, QualifiedName parentName) {
        this.fqName = fqName;
        this.parentName = parentName;
    }

    public QualifiedName child(NameSegment name) {
        return new QualifiedName(this.fqName.child(name), this);
    }

    public QualifiedName parent() {
        QualifiedName qualifiedName = this.parentName;
        if (qualifiedName != null) {
            return qualifiedName;
        }
        RawQualifiedName raw = this.fqName;
        // Asking the root for its parent is reported as an illegal state, and null follows.
        if (raw.isRoot()) {
            Failures.illegalState("root");
            return null;
        }
        RawQualifiedName parentRaw = this.fqName.parent;
        if (parentRaw == null) {
            if (this.fqName.isRoot()) {
                Failures.illegalState("root");
                return null;
            }
            // The raw parent is computed only when it is not yet present and is then read back.
            // getClass acts as a null check and throws NullPointerException if it is still null.
            this.fqName.computeParent();
            parentRaw = this.fqName.parent;
            parentRaw.getClass();
        }
        QualifiedName parentQualifiedName = new QualifiedName(parentRaw);
        this.parentName = parentQualifiedName;
        return parentQualifiedName;
    }

    public boolean firstSegmentIs(NameSegment name) {
        String text = this.fqName.text;
        if (!this.fqName.isRoot()) {
            // Finds the first dot; when there is none, the whole text is the first segment.
            int dotIndex = TextSearch.indexOf(text, '.', 0, 6);
            int end = dotIndex == -1 ? text.length() : dotIndex;
            String segment = name.asString();
            // Lengths must match before the region comparison runs, so for the text a.b the name
            // ab is rejected without comparing any characters.
            if (end == segment.length() && TextRegions.regionMatches(0, 0, end, this.fqName.text, segment, false)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualifiedName)) {
            return false;
        }
        QualifiedName qualifiedName = (QualifiedName) obj;
        return Equality.areEqual(this.fqName, qualifiedName.fqName);
    }

    @Override
    public int hashCode() {
        return this.fqName.text.hashCode();
    }

    @Override
    public String toString() {
        return this.fqName.toString();
    }
}
