// Stand-in for the app's backend: the paths for IM friends.
package standin;

class ChatRoutes {
    ChatRoutes(StandInServer s) {
    }
}
