/*
 * Declares an empty final class with no members or behavior.
 */
package com.lorvelia.princeandprincess.app;

public final class Placeholder {
}
