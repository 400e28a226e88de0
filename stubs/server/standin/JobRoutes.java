// Stand-in for the app's backend: the paths for jobs, companies, the home lists, search, applications, collections and views.
package standin;

class JobRoutes {
    JobRoutes(StandInServer s) {
    }
}
