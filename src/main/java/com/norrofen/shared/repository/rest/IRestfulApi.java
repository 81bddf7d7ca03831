/*
 * Combines all seven service interfaces into one type for RestfulApiImpl to implement.
 */
package com.norrofen.shared.repository.rest;

public interface IRestfulApi extends IRegisterService,
        IDictService,
        IBeitieService,
        IInstallService,
        IMiscService,
        IForumService,
        ILoginService {
}
