// Stand-in for the app's backend: the paths for points, VIP packages, wallet and bank cards.
package standin;

class MoneyRoutes {
    MoneyRoutes(StandInServer s) {
    }
}
