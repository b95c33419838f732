/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.bea.security.css;

class CSSClassLoaderConfigClosure {
}
