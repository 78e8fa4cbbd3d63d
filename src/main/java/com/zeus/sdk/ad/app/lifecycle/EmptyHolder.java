/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.zeus.sdk.ad.app.lifecycle;

class EmptyHolder {
}
