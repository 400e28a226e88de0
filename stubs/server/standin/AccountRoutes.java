// Stand-in for the app's backend: the paths for account security, certification and promotion.
package standin;

class AccountRoutes {
    AccountRoutes(StandInServer s) {
    }
}
