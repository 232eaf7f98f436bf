package com.teltavex.fightsportsmax.domain.network;

/**
 * Description   - Factory implementation of the network api for create default implementation of the api
 */
public class NetworkAPIFactory {

    /**
     * To create a instance of the NetworkAQueryAPIInterface
     *
     * @return - NetworkAQueryAPIInterface  instance to access the external API's.
     */
    public static NetworkAQueryAPIInterface getDefaultNetworkAQueryAPI() {
        // Returns a new instance on each call, so every request has its own callback, headers and
        // context.
        return new AQueryAPI();
    }

}
