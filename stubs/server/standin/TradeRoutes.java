// Stand-in for the app's backend: the paths for the buy/sell board.
package standin;

class TradeRoutes {
    TradeRoutes(StandInServer s) {
    }
}
