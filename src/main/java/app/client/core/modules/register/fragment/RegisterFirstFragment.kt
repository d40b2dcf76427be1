/*
 * Holds only a companion constant, TYPE, whose value is 0.
 */
package app.client.core.modules.register.fragment

class RegisterFirstFragment {
    companion object {
        const val TYPE = 0
    }
}
