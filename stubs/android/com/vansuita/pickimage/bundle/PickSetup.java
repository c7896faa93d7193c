// Replacement for the PickImage library (com.vansuita.pickimage), which no registry here serves:
// the settings of a pick. The screens use the defaults only.
package com.vansuita.pickimage.bundle;

public class PickSetup {
}
