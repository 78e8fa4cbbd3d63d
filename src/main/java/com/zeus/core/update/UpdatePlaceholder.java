/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zeus.core.update;

class UpdatePlaceholder {
}
