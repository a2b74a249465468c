package com.fenreren.A.B;

/**
 * The abstract class representing all the components of a Bin Unit.
 */
public abstract class Component implements Cloneable {
  /**
   * Interface making it possible to manipulate components according to their actual nature.
   * @param generator The generator in charge of handling the component according to its actual nature.
   */
  public abstract void generateUsing(com.fenreren.A.ElfGenerator generator);
  
  /**
   * Gets a printable String representation of this component, by calling the generate method with
   * a {@code com.fenreren.A.C.B.ElfDumper} generator.
   */
  public String toString() {
    // A new dumper is built on every call, so the text always reflects what generateUsing emits
    // for the actual subclass at that moment.
    com.fenreren.A.C.B.ElfDumper generator = new com.fenreren.A.C.B.ElfDumper();
    generateUsing(generator);
    return generator.toString();
  }

  /**
   * Classic equals method, redefined by each component.
   */
  public abstract boolean equals(Object obj);

  /**
   * Compares if the current component is equivalent to a given other. In the default implementation, equivalence is
   * equality. See the redefinitions of the isEquivalent method in subclasses for more details.
   * @param obj  The component to compare with.
   * @return A boolean stating if the component in argument is considered equivalent or not.
   */
  public boolean isEquivalent(Component obj) {
    // Subclasses that do not override isEquivalent fall back to equals.
    return equals(obj);
  }

  /**
   * Overloads the Object's clone method in order to release its CloneNotSupportedException.
   * @return a clone of this component.
   */
  public Component clone() {
    try {
      // The clone is shallow: arrays and referenced components stay shared unless a subclass clone
      // copies them.
      return (Component)super.clone();
    } catch (CloneNotSupportedException e) {
      // Component implements Cloneable, so super.clone cannot throw here.
      throw new AssertionError();
    }
  }
  
  /**
   * Checks whether every component of an array is equivalent (using the isEquivalent method) to a component of the same
   * class in an other array.
   * @param components1 First array of components.
   * @param components2 Second array of components.
   * @return true iff for all elements e1 in the first array, there exists an equivalent element e2 in the second array.
   */
  protected static boolean allEquivalent(Component[] components1, Component[] components2) {
    // Only one direction is checked. An element of components2 with no match does not make the
    // result false, and an empty components1 yields true. A match needs the identical runtime
    // class.
    for (Component component1: components1) {
      boolean found = false;
      for (Component component2: components2) {
        if (component1.getClass() == component2.getClass() && component1.isEquivalent(component2)) {
          found = true;
          break;
        }
      }
      if (!found) return false;
    }
    return true;
  }
}
