/*
 * Describes a callable declaration that can be invoked with positional arguments through call or
 * with a map through callBy. It also exposes its name, parameters, return type, type parameters,
 * visibility and modifier flags.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface CallableMember extends AnnotatedMember {
    Object call(Object... args);

    Object callBy(Map args) throws CloneNotSupportedException, InstantiationException, InvocationTargetException, CallException;

    List getParameters();

    TypeRef getReturnType();

    List getTypeParameters();

    MemberVisibility getVisibility();

    boolean isFinal();

    boolean isOpen();

    boolean isAbstract();

    boolean isSuspend();

    String getName();
}
