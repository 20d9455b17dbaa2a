/*
 * Copies the name and capability set out of another CapabilitySet once, at construction, and
 * returns those same values afterwards.
 */
package app.wearable;

import java.util.Set;

import wearable.CapabilitySet;

public final class NamedCapabilitySet implements CapabilitySet {
   public final String name;
   public final Set capabilities;

   public NamedCapabilitySet(CapabilitySet source) {
      String name = source.getName();
      // The set reference is kept as returned; no copy is made here, so later changes to that set
      // show through.
      Set capabilities = source.getCapabilities();
      this.name = name;
      this.capabilities = capabilities;
   }

   @Override
   public final Set getCapabilities() {
      return this.capabilities;
   }

   @Override
   public final String getName() {
      return this.name;
   }
}
